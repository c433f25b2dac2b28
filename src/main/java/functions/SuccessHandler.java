/*
 * Single-method callback that receives a success value, usable as a lambda.
 */
package functions;

public interface SuccessHandler<T> {
    void invoke(T value);
}
