// Stand-in for PermissionsDispatcher's PermissionRequest (handed to a rationale method).
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
