// Host stand-in for Minecraft 1.21.8 (see README): written from the mod's calls, not the game's code.
package net.minecraft;

import java.util.function.Function;

/** Codec that writes a value to a buffer and reads it back. */
public interface class_9139<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    interface Function8<A, B, C, D, E, F, G, H, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g, H h);
    }

    /** Codec with no bytes that always decodes to the given value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return new class_9139<>() {
            // Any value passed to encode is ignored in this stub; the game's unit codec throws
            // IllegalStateException when asked to encode a value not equal to the one it was built
            // with.
            @Override
            public void encode(B buffer, V ignored) {
            }

            @Override
            public V decode(B buffer) {
                return value;
            }
        };
    }

    /** Codec of four fields, written in order. */
    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(
            class_9139<? super B, T1> codec1, Function<C, T1> from1, class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3, class_9139<? super B, T4> codec4, Function<C, T4> from4,
            Function4<T1, T2, T3, T4, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buffer, C value) {
                codec1.encode(buffer, from1.apply(value));
                codec2.encode(buffer, from2.apply(value));
                codec3.encode(buffer, from3.apply(value));
                codec4.encode(buffer, from4.apply(value));
            }

            @Override
            public C decode(B buffer) {
                return to.apply(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer), codec4.decode(buffer));
            }
        };
    }

    /** Codec of eight fields, written in order. */
    static <B, C, T1, T2, T3, T4, T5, T6, T7, T8> class_9139<B, C> method_65036(
            class_9139<? super B, T1> codec1, Function<C, T1> from1, class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3, class_9139<? super B, T4> codec4, Function<C, T4> from4,
            class_9139<? super B, T5> codec5, Function<C, T5> from5, class_9139<? super B, T6> codec6, Function<C, T6> from6,
            class_9139<? super B, T7> codec7, Function<C, T7> from7, class_9139<? super B, T8> codec8, Function<C, T8> from8,
            Function8<T1, T2, T3, T4, T5, T6, T7, T8, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buffer, C value) {
                codec1.encode(buffer, from1.apply(value));
                codec2.encode(buffer, from2.apply(value));
                codec3.encode(buffer, from3.apply(value));
                codec4.encode(buffer, from4.apply(value));
                codec5.encode(buffer, from5.apply(value));
                codec6.encode(buffer, from6.apply(value));
                codec7.encode(buffer, from7.apply(value));
                codec8.encode(buffer, from8.apply(value));
            }

            @Override
            public C decode(B buffer) {
                return to.apply(codec1.decode(buffer), codec2.decode(buffer), codec3.decode(buffer), codec4.decode(buffer),
                        codec5.decode(buffer), codec6.decode(buffer), codec7.decode(buffer), codec8.decode(buffer));
            }
        };
    }
}
