package app.parcel;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
    /**
     * Returns the Task that implementers expose as their task request.
     */
    Task getTaskRequest();
}
