package com.netease.evvilix.publicserviceimpl;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.netease.evvilix.publicservice.UIRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIBusServiceImplTest {

    @Test
    public void onlyLinksWithoutSchemeBecomeWebLinks() {
        UIBusServiceImpl bus = new UIBusServiceImpl(RuntimeEnvironment.getApplication());
        final List<String> opened = new ArrayList<>();
        // The router accepts every uri and records its text, so the list shows exactly what the
        // bus handed on, in call order.
        bus.register(new UIRouter() {
            @Override
            public boolean verifyUri(Uri uri) {
                return true;
            }

            @Override
            public boolean openUri(Uri uri, Bundle extras) {
                opened.add(uri.toString());
                return true;
            }

            @Override
            public boolean openUri(String uri, Bundle extras) {
                // The string overload parses its argument and delegates, so both overloads record
                // in the same way.
                return openUri(Uri.parse(uri), extras);
            }
        }, 10);

        bus.openUri("tel:10086", null);
        bus.openUri("smsto:10086", null);
        bus.openUri("file:/sdcard/protocol.pdf", null);
        bus.openUri("app.example/t/help", null);

        assertEquals("[tel:10086, smsto:10086, file:/sdcard/protocol.pdf, http://app.example/t/help]", opened.toString());
    }
}
