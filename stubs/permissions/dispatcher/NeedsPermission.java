/*
 * Stand-in for PermissionsDispatcher's annotations (permissions.dispatcher), which no registry here
 * serves: names the permissions a method needs. Nothing processes it here.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
