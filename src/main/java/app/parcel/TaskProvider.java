package app.parcel;

import client.NotificationController;

public interface TaskProvider {
    /**
     * Returns the NotificationController that implementers expose as their task request.
     */
    NotificationController getTaskRequest();
}
