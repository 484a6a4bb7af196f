/*
 * Checks helpers shared across the app: the md5 hex digest in PrefsUtils, the English-to-Spanish
 * date translator, and how ApiCallback sorts results into success or error. The callback test uses
 * the local API host for a success and for a refused token. It then hands the callback a non-JSON
 * error response directly, and finally stops the host to get a connection failure.
 */
package com.lorlavio.corella;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorlavio.corella.model.LanguagesResponse;
import com.lorlavio.corella.network.ApiCallback;
import com.lorlavio.corella.network.ApiError;
import com.lorlavio.corella.util.PrefsUtils;
import com.lorlavio.corella.util.SpanishDateTranslator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** Keeps what the callback was given. */
    static class Recorder extends ApiCallback<LanguagesResponse> {
        LanguagesResponse body;
        ApiError error;

        Recorder() {
            // ApiCallback needs a Context, and the Robolectric application is used for it.
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSuccess(LanguagesResponse response) {
            body = response;
        }

        @Override
        public void onApiError(ApiError apiError) {
            error = apiError;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    @Test
    public void md5() {
        // Bytes below 0x10 keep their leading zero (00, 04, 09, 08 here).
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", PrefsUtils.md5(""));
        // These are the well-known MD5 digests of the empty string and "abc", so a hex encoding
        // that shortens or changes the case of any byte fails here.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PrefsUtils.md5("abc"));
    }

    @Test
    public void spanishDates() {
        SpanishDateTranslator translator = new SpanishDateTranslator();
        // Whole day and month names are replaced and keep their capital, and three-letter months
        // map to Spanish abbreviations. "Decano" shows that a word merely starting with "Dec"
        // stays unchanged. Lower-case "monday" also stays unchanged, so matching is case
        // sensitive.
        assertEquals("Domingo, 1 diciembre", translator.translate("Sunday, 1 December"));
        assertEquals("Miércoles agosto", translator.translate("Wednesday August"));
        assertEquals("Sábado 7 Ago", translator.translate("Saturday 7 Aug"));
        assertEquals("5 Ene 2024", translator.translate("5 Jan 2024"));
        assertEquals("Calle Mayor, Decano", translator.translate("Calle Mayor, Decano"));
        assertEquals("monday", translator.translate("monday"));
    }

    /**
     * Enqueues an asynchronous call for municipality "1" with the given token and time. It settles
     * before returning, so the callback has already run.
     */
    private Recorder languages(String token, long millis) {
        Recorder recorder = new Recorder();
        AppHost.api().getLanguagesFromMunicipality(token, String.valueOf(millis), "1").enqueue(recorder);
        AppHost.settle();
        return recorder;
    }

    @Test
    public void apiCallbackResults() throws Exception {
        long millis = System.currentTimeMillis();
        Recorder signed = languages(AppHost.token(millis), millis);
        assertNull(signed.error);
        assertEquals(3, signed.body.getLanguages().size());

        // The server refuses a bad token: its error body becomes an ApiError with the code.
        Recorder refused = languages(AppHost.token(millis + 1), millis);
        assertNull(refused.body);
        // ApiError's fields are read through Gson serialisation, under their JSON names code and
        // error_description, rather than through accessors.
        JsonObject error = new Gson().toJsonTree(refused.error).getAsJsonObject();
        assertEquals(401, error.get("code").getAsInt());
        assertEquals("Token de autorización no válido", error.get("error_description").getAsString());

        Recorder unreadable = new Recorder();
        // A 500 response with an HTML body cannot be read as an API error, so the callback reports
        // the shared UNKNOWN instance. The call argument is passed as null here.
        unreadable.onResponse(null, Response.error(500, ResponseBody.create(MediaType.parse("text/html"), "<html>Error</html>")));
        assertSame(ApiError.UNKNOWN, unreadable.error);

        // With the host stopped the request cannot connect, and the failure path gives the
        // IO_EXCEPTION constant.
        AppHost.stop();
        assertSame(ApiError.IO_EXCEPTION, languages(AppHost.token(millis), millis).error);
    }
}
