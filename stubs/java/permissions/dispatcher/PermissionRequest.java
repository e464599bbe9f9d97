// Stand-in for PermissionsDispatcher 3.x: handed to a rationale method; proceed() asks the system, cancel() gives up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
