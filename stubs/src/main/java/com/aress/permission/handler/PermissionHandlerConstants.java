// Stand-in for the permission-handler library's constants (not served by a registry).
package com.aress.permission.handler;

public interface PermissionHandlerConstants {
}
