// Stand-in for the meeting SDK's ZmVideoEffectsChange: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

public class ZmVideoEffectsChange extends VideoEffectsUiState {
}
