/*
 * Holds at most one task runner, built from a callback. dispatch hands a bean to that runner's
 * proceed, and after reset, or before initTask, dispatch only logs and returns.
 */
package us.zoom.uicommon.safeweb.flow;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.FlowCallback;
import us.zoom.proguard.TaskRunner;

public final class FlowChain {

    private static final String TAG = "ZmFlowChain";
    private TaskRunner task;

    void initTask(FlowCallback jsFlowExecutor) {
        task = new TaskRunner(jsFlowExecutor);
    }

    <T> void dispatch(T bean) {

        // The field is read once, so the null check and the proceed call use the same reference.
        TaskRunner pendingTask = task;

        if (pendingTask == null) {
            ZMLog.i(TAG, "no task can proceed");
            return;
        }

        pendingTask.proceed(bean);
    }

    void reset() {
        task = null;
    }

}
