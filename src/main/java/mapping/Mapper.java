package mapping;

// Turns one value into another.
public interface Mapper<TInput, TResult> {
    TResult apply(TInput input);
}
