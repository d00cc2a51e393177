/*
 * Keeps flow chains keyed by id and ties them to a LifecycleOwner. createChain registers a chain,
 * runTask gives it a new runner for the callback and immediately dispatches the bean, and
 * finishChain removes and resets it. On ON_DESTROY every chain is dropped and the client stops
 * observing.
 */
package us.zoom.uicommon.safeweb.flow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.FlowCallback;

public final class ZmJsFlowClient implements LifecycleEventObserver {

    private static final String TAG = "ZmJsFlowClient";

    private final Map<String, FlowChain> flowChains = new HashMap<>();

    private LifecycleOwner lifecycleOwner;

    public ZmJsFlowClient(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // Registering here is what lets onStateChanged see ON_DESTROY; release undoes it.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public void createChain(String chainId) {

        // A duplicate id keeps the existing chain; it is not replaced.
        if (flowChains.containsKey(chainId)) {
            ZMLog.i(TAG, "There are same chains in map");
            return;
        }

        flowChains.put(chainId, new FlowChain());
    }

    public void finishChain(String chainId) {
        FlowChain chain = flowChains.remove(chainId);
        if (chain == null) {
            ZMLog.i(TAG, "flow chain has been cosumed");
            return;
        }
        chain.reset();
    }

    public <T> void runTask(String chainId, T bean, FlowCallback callback) {
        FlowChain chain = flowChains.get(chainId);
        if (chain == null) {
            ZMLog.i(TAG, "don't exist flow chain");
            return;
        }
        // Each call replaces any runner left on this chain by an earlier runTask, so the bean goes
        // to the runner built from this callback.
        chain.initTask(callback);
        chain.dispatch(bean);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                release();
                break;
            default:
                break;
        }
    }

    /**
     * Chains are removed from the map without calling reset on them, unlike finishChain.
     */
    private void release() {
        flowChains.clear();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            // Clearing the owner makes a later release skip removeObserver.
            lifecycleOwner = null;
        }
    }

}
