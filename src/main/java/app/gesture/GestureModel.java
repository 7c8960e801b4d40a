/*
 * Declares the gesture-service lifecycle an implementation provides: binding with a
 * ServiceConnection, registering and unregistering a state callback, toggling the gesture policy
 * and unbinding.
 */
package app.gesture;

import android.content.Context;
import android.content.ServiceConnection;

import gesture.AonGestureService;

public interface GestureModel {
    void bindGestureService(Context context, ServiceConnection conn);

    void registerCallback(Context context, AonGestureService aonGestureService);

    void unregisterCallback(Context context, AonGestureService aonGestureService);

    void setPolicyAvailable(Context context, AonGestureService aonGestureService, boolean isEnable);

    void unbindGestureService(Context context, ServiceConnection conn);
}
