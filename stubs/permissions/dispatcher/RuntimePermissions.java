/*
 * Stand-in for PermissionsDispatcher's annotations (permissions.dispatcher), which no registry here
 * serves: marks a class whose methods need runtime permissions. Nothing processes it here.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
