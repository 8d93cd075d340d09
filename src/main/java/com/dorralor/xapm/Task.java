/*
 * Serves as the base for collection tasks that are driven through start, pause and stop, each
 * tagged with a TaskType. The type has no default. It must be set through setMTaskType before
 * either getter is read, or the getter throws.
 */
package com.dorralor.xapm;

import kotlin.jvm.internal.Intrinsics;

public abstract class Task {

    public Task() {
    }

    public abstract void stop();

    public abstract void pause();

    public abstract void start();


    public final TaskType getMTaskType() {
        TaskType taskType = this.mTaskType ;
        if( taskType == null ){
            // Throws the Kotlin UninitializedPropertyAccessException, so the return below is
            // reached only when a type is set.
            Intrinsics.throwUninitializedPropertyAccessException("mTaskType");
        }
        return taskType;
    }

    public final TaskType getTaskType() {
        TaskType taskType = this.mTaskType ;
        if( taskType != null ){
            return taskType;
        }
        else{
            Intrinsics.throwUninitializedPropertyAccessException("mTaskType");
            // Unreachable, because the call above throws; it only satisfies the compiler.
            return null;
        }
    }

    public final void setMTaskType(TaskType taskType ) {
        Intrinsics.checkNotNullParameter(taskType, "<set-?>");
        this.mTaskType = taskType;
    }

    /**
     * Null until set; both getters treat null as not yet initialized.
     */
    public TaskType mTaskType;
}
