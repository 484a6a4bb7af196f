/*
 * Covers the screens outside the event lists: the information page with its web view and banner,
 * the banner detail with its link button, the privacy page and the full-screen image viewer.
 * Banner data lives in preferences, so the second test writes it directly. That lets it try a town
 * with no banner, a link without a scheme, and a host that is down.
 */
package com.lorlavio.corella;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lorlavio.corella.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Map;

import localapi.TownApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void infoPageOpensBannerWithItsLink() throws Exception {
        MainActivity main = EventDetailTest.menu(new Intent());
        ArrayList<View> icons = new ArrayList<>();
        // The information icon is found by its content description, the mas_informacion string,
        // and the first match is tapped.
        main.getWindow().getDecorView().findViewsWithText(icons, main.getString(R.string.mas_informacion), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        icons.get(0).performClick();
        InformacionActivity info = (InformacionActivity) AppHost.next(main);
        // The page loads a fixed address with the app version as a query parameter.
        assertEquals("http://admin.townportal.example/masinfo/index.php?version=4.3",
                shadowOf((WebView) info.findViewById(R.id.webViewInfo)).getLastLoadedUrl());

        // Tapping the banner records a use at the server's statisticbanner endpoint with banner id
        // 1 and the stored device id, then opens the banner detail.
        info.findViewById(R.id.imgBanner).performClick();
        AppHost.settle();
        Map<String, String> use = TownApiServer.recordedUses("statisticbanner").get(0);
        assertEquals("1", use.get("banner_id"));
        assertEquals(String.valueOf(PrefsUtils.getInt2(info, "dispositivo_id", 0)), use.get("dispositivo_id"));
        BannerDetailsActivity banner = (BannerDetailsActivity) AppHost.next(info);
        assertEquals("Ver la oferta", EventDetailTest.text(banner, R.id.visitarweb));
        // The link button sends an ACTION_VIEW intent for the stored banner URL.
        banner.findViewById(R.id.visitarweb).performClick();
        Intent link = shadowOf(banner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().endsWith("/web/anuncio.html"));
        banner.findViewById(R.id.imgFavoritos).performClick();
        assertEquals(FavouriteActivity.class.getName(), shadowOf(banner).getNextStartedActivity().getComponent().getClassName());
        // Home restarts the menu in a new, cleared task, as on the favourites screen.
        banner.findViewById(R.id.imgHome).performClick();
        Intent home = shadowOf(banner).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        info.findViewById(R.id.imgBackward).performClick();
        assertTrue(info.isFinishing());

        // The privacy page loads its own address with an id and the version, and its home button
        // only finishes it.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, new Intent()).setup().get();
        assertEquals("http://admin.portal.example/masinfo/index.php?accion=privacidad&id=1&version=4.3",
                shadowOf((WebView) privacy.findViewById(R.id.webViewInfo)).getLastLoadedUrl());
        privacy.findViewById(R.id.imgHome).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void bannerLinkWithoutSchemeOrServer() throws Exception {
        // A town with no banners stores none: the screens that show it still open, and the info
        // page closed before its loader's delay takes the loader down with it.
        ActivityController<InformacionActivity> bare = Robolectric.buildActivity(InformacionActivity.class).setup();
        assertTrue(AppHost.loadingShown());
        bare.get().findViewById(R.id.imgBackward).performClick();
        // Destroying the page must also hide its loader, even though the loader's delay has not
        // run out.
        bare.pause().stop().destroy();
        assertFalse(AppHost.loadingShown());
        Robolectric.buildActivity(BannerDetailsActivity.class).setup();
        Robolectric.buildActivity(FavouriteActivity.class).setup();

        // The banner images as the menu stores them; the link comes below.
        PrefsUtils.putString2(RuntimeEnvironment.getApplication(), "image_banner", "http://localhost:" + AppHost.PORT + "/img/banner.png");
        PrefsUtils.putString2(RuntimeEnvironment.getApplication(), "image_banner_big", "http://localhost:" + AppHost.PORT + "/img/anuncio.png");
        BannerDetailsActivity banner = Robolectric.buildActivity(BannerDetailsActivity.class).setup().get();
        // The images are stored but banner_url is not, so the link button stays hidden.
        assertEquals(View.GONE, banner.findViewById(R.id.visitarweb).getVisibility());

        PrefsUtils.putString2(banner, "banner_url", "www.panaderia.example/pan");
        PrefsUtils.putString2(banner, "banner_text", "Ir a la tienda");
        banner = Robolectric.buildActivity(BannerDetailsActivity.class).setup().get();
        AppHost.settle();
        // After settling, the image fetched from the host is shown, 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) ((ImageView) banner.findViewById(R.id.imgBanner)).getDrawable()).getBitmap().getWidth());
        assertEquals("Ir a la tienda", EventDetailTest.text(banner, R.id.visitarweb));
        banner.findViewById(R.id.visitarweb).performClick();
        assertEquals("http://www.panaderia.example/pan", shadowOf(banner).getNextStartedActivity().getDataString());

        // The banner opens even when its use cannot be recorded.
        AppHost.stop();
        Activity info = Robolectric.buildActivity(InformacionActivity.class).setup().get();
        info.findViewById(R.id.imgBanner).performClick();
        AppHost.settle();
        assertEquals(BannerDetailsActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullScreenImageLoadsAndCloses() throws Exception {
        // The image URL reaches the viewer in the imgEvent extra.
        Intent intent = new Intent().putExtra("imgEvent", "http://localhost:" + AppHost.PORT + "/img/foto2.png");
        ImageFullScreenActivity screen = Robolectric.buildActivity(ImageFullScreenActivity.class, intent).setup().get();
        AppHost.settle();
        ImageView view = screen.findViewById(R.id.imgEvent);
        Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(64, image.getWidth());
        assertEquals(64, image.getHeight());
        // Mapping the bitmap's bounds through the view's image matrix gives where the bitmap is
        // drawn. It is centred in the view and scaled so its side matches the view's shorter side,
        // within half a pixel.
        RectF shown = new RectF(0, 0, 64, 64);
        view.getImageMatrix().mapRect(shown);
        assertEquals(view.getWidth() / 2f, shown.centerX(), 0.5f);
        assertEquals(view.getHeight() / 2f, shown.centerY(), 0.5f);
        assertEquals(Math.min(view.getWidth(), view.getHeight()), shown.width(), 0.5f);
        // The close button finishes the viewer.
        screen.findViewById(R.id.imgClose).performClick();
        assertTrue(screen.isFinishing());
    }
}
