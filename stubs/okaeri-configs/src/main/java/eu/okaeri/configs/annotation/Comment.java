// Replaces okaeri-configs here (not the real library): comment lines written above a config key.
package eu.okaeri.configs.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Each value is a line: {@code ""} an empty line, a line starting with {@code #} as is, other text as {@code # text}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Repeatable(Comments.class)
public @interface Comment {

    String[] value() default "";
}
