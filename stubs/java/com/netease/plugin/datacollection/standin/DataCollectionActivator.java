// Stands in for the data-collection plug-in bundle ("com.netease.ntespm.datacollection"): registers
// DataCollectionService (a session id made at start), EventRecordService and
// DataCollectionCustomService, which record nothing outward.
package com.netease.plugin.datacollection.standin;

import com.netease.plugin.datacollection.service.BusinessEvent;
import com.netease.plugin.datacollection.service.DataCollectionCustomService;
import com.netease.plugin.datacollection.service.DataCollectionService;
import com.netease.plugin.datacollection.service.EventRecordService;
import com.netease.plugin.standin.StandInActivator;

import org.osgi.framework.BundleContext;

import java.util.UUID;

/**
 * The data-collection plug-in.
 */
public class DataCollectionActivator extends StandInActivator {

    @Override
    protected void onStart(BundleContext context) {
        final String sessionId = UUID.randomUUID().toString();
        register(context, DataCollectionService.class, new DataCollectionService() {
            @Override
            public String getDCSessionId() {
                return sessionId;
            }
        });
        register(context, EventRecordService.class, new EventRecordService() {
            @Override
            public void addEvent(BusinessEvent event) {
                // Analytics stand-in: nothing is recorded.
            }
        });
        register(context, DataCollectionCustomService.class, new DataCollectionCustomService() {
        });
    }
}
