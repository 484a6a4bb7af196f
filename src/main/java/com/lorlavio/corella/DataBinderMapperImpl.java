/*
 * Finds the data-binding class for an inflated layout. A static table turns each of ten layout
 * resource IDs into a local number from 1 to 10. getDataBinder switches on that number, checks
 * that the root view's tag equals the expected "layout/<name>_0" string, and builds the matching
 * binding implementation. Layouts not in the table give null. collectDependencies names the
 * library's base adapters mapper as the one other mapper in use.
 */
package com.lorlavio.corella;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.lorlavio.corella.binding.ActivityBannerDetailsBindingImpl;
import com.lorlavio.corella.binding.ActivityEventActividadesInfo1BindingImpl;
import com.lorlavio.corella.binding.ActivityEventEsquelasInfoBindingImpl;
import com.lorlavio.corella.binding.ActivityFavouriteBindingImpl;
import com.lorlavio.corella.binding.ActivityImageFullScreenBindingImpl;
import com.lorlavio.corella.binding.ActivityInformacionBindingImpl;
import com.lorlavio.corella.binding.ActivityLanguageChangeBindingImpl;
import com.lorlavio.corella.binding.ActivityListAllEventsBindingImpl;
import com.lorlavio.corella.binding.ActivityListEventAllBindingImpl;
import com.lorlavio.corella.binding.ActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The key is the R.layout ID and the value picks a switch case. SparseIntArray.get returns 0
     * for a key that is not present, and 0 matches no case.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(10);

    static {
        LAYOUT_IDS.put(R.layout.activity_banner_details, 1);
        LAYOUT_IDS.put(R.layout.activity_event_actividades_info1, 2);
        LAYOUT_IDS.put(R.layout.activity_event_esquelas_info, 3);
        LAYOUT_IDS.put(R.layout.activity_favourite, 4);
        LAYOUT_IDS.put(R.layout.activity_image_full_screen, 5);
        LAYOUT_IDS.put(R.layout.activity_informacion, 6);
        LAYOUT_IDS.put(R.layout.activity_language_change, 7);
        LAYOUT_IDS.put(R.layout.activity_list_all_events, 8);
        LAYOUT_IDS.put(R.layout.activity_list_event_all, 9);
        LAYOUT_IDS.put(R.layout.activity_main, 10);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // For example, a layout ID missing from the table reads as 0. It passes the tag check
        // below and reaches the default branch, which returns null.
        int localLayoutId = LAYOUT_IDS.get(i);
        // This throws only when the layout is known (local ID above 0) and the root view has no
        // tag. An untagged root of a known layout fails here with this message, before any
        // per-layout check runs.
        if (!(localLayoutId <= 0 || view.getTag() != null)) {
            throw new RuntimeException("view must have a tag");
        }
        Object tag;
        switch (localLayoutId) {
            case 1:
                tag = view.getTag();
                // Only the exact tag for variant 0 is accepted. Any other non-null tag throws an
                // IllegalArgumentException that names the layout and the tag it received.
                if ("layout/activity_banner_details_0".equals(tag)) {
                    return new ActivityBannerDetailsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_banner_details is invalid. Received: " + tag);
            case 2:
                tag = view.getTag();
                if ("layout/activity_event_actividades_info1_0".equals(tag)) {
                    return new ActivityEventActividadesInfo1BindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_event_actividades_info1 is invalid. Received: " + tag);
            case 3:
                tag = view.getTag();
                if ("layout/activity_event_esquelas_info_0".equals(tag)) {
                    return new ActivityEventEsquelasInfoBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_event_esquelas_info is invalid. Received: " + tag);
            case 4:
                tag = view.getTag();
                if ("layout/activity_favourite_0".equals(tag)) {
                    return new ActivityFavouriteBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_favourite is invalid. Received: " + tag);
            case 5:
                tag = view.getTag();
                if ("layout/activity_image_full_screen_0".equals(tag)) {
                    return new ActivityImageFullScreenBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_image_full_screen is invalid. Received: " + tag);
            case 6:
                tag = view.getTag();
                if ("layout/activity_informacion_0".equals(tag)) {
                    return new ActivityInformacionBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_informacion is invalid. Received: " + tag);
            case 7:
                tag = view.getTag();
                if ("layout/activity_language_change_0".equals(tag)) {
                    return new ActivityLanguageChangeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_language_change is invalid. Received: " + tag);
            case 8:
                tag = view.getTag();
                if ("layout/activity_list_all_events_0".equals(tag)) {
                    return new ActivityListAllEventsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_list_all_events is invalid. Received: " + tag);
            case 9:
                tag = view.getTag();
                if ("layout/activity_list_event_all_0".equals(tag)) {
                    return new ActivityListEventAllBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_list_event_all is invalid. Received: " + tag);
            case 10:
                tag = view.getTag();
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    /**
     * Returns null when the array is null or empty, when the layout is not in the table, or when
     * the first view has a tag. It throws only for a known layout whose first view has no tag. No
     * binding is ever built from a view array here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int i) {
        if ((views == null || views.length == 0) || LAYOUT_IDS.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists one dependency, the base adapters mapper, as a mapper to use together with this
        // one.
        List<DataBinderMapper> arrayList = new ArrayList(1);
        arrayList.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }
}
