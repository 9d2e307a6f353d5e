/*
 * Pairs decoding and encoding of a value type T over a buffer type B, in the shape message
 * registration expects.
 */
package dev.quameto;

public interface LegacyCodec<B,T>{
    T decode(B buffer);
    void encode(B buffer,T value);
}
