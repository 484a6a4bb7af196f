// Stand-in for the class data binding's build tool generates in each app
// (android.databinding.DataBinderMapper), with the members DataBindingUtil 1.3.1 calls.
// The instance DataBindingUtil makes with new DataBinderMapper() hands each layout to the app's
// com.lorlavio.corella.DataBinderMapperImpl and to the mappers it lists in collectDependencies(),
// and returns the first answer. A subclass (each DataBinderMapperImpl) answers only for itself:
// its defaults bind nothing and it builds no other mapper.
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataBinderMapper {

    /** ViewDataBinding reads it: from 14 on, the binding is kept under the dataBinding id tag. */
    static final int TARGET_MIN_SDK = 16;

    private final boolean merged = getClass() == DataBinderMapper.class;
    private List<DataBinderMapper> mappers;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (merged) {
            for (DataBinderMapper mapper : mappers()) {
                ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (merged) {
            for (DataBinderMapper mapper : mappers()) {
                ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
                if (binding != null) {
                    return binding;
                }
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        if (merged) {
            for (DataBinderMapper mapper : mappers()) {
                int layoutId = mapper.getLayoutId(tag);
                if (layoutId != 0) {
                    return layoutId;
                }
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        if (merged) {
            for (DataBinderMapper mapper : mappers()) {
                String name = mapper.convertBrIdToString(id);
                if (name != null) {
                    return name;
                }
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    private synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            mappers = new ArrayList<>();
            addMapper(new com.lorlavio.corella.DataBinderMapperImpl());
        }
        return mappers;
    }

    /** Adds the mapper and, once each, the mappers it depends on. */
    private void addMapper(DataBinderMapper mapper) {
        for (DataBinderMapper added : mappers) {
            if (added.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }
}
