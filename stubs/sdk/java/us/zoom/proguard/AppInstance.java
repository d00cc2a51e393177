// Stand-in for the meeting SDK's AppInstance: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback;
import com.belrozo.videobox.ptapp.mm.EmbeddedFileIntegrationMgr;

public interface AppInstance {
    default EmbeddedFileIntegrationMgr getEmbeddedFileIntegrationMgr() { return null; }
    default EmbeddedFileIntegrationUICallback getEmbeddedFileIntegrationUICallback() { return new EmbeddedFileIntegrationUICallback(); }
}
