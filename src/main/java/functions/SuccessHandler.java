package functions;

// Told the value of a successful operation.
public interface SuccessHandler<T> {
    void invoke(T value);
}
