/*
 * An immutable holder for either one non-null value or nothing, following the pattern of
 * java.util.Optional. Instances come only from empty, of and ofNullable, and every empty holder is
 * the shared EMPTY instance. map, flatMap and filter return holders rather than changing this one.
 * get differs from Optional: when empty, it reports through ErrorLog and returns null instead of
 * throwing.
 */
package com.huawei.hms.ads.vast.adapter.predication;

import java.util.Locale;
import java.util.Objects;

import unnamed.ErrorLog;

public final class Prediction<T> {

   /**
    * The single empty instance, reused for every type T through an unchecked cast; the cast has no
    * effect because value is null.
    */
   private static final Prediction<?> EMPTY = new Prediction<>();

   private final T value;

   /**
    * of(null) throws NullPointerException here; ofNullable is the route for values that may be
    * null.
    */
   private Prediction(T value) {
      Objects.requireNonNull(value);
      this.value = value;
   }

   private Prediction() {
      this.value = null;
   }

   private boolean eq(Object x, Object y) {
      return (x == y) || (x != null && x.equals(y));
   }

   private int hash(Object obj) {
      return obj != null ? obj.hashCode() : 0;
   }

   public static <T> Prediction<T> empty() {
      @SuppressWarnings("unchecked")
      Prediction<T> t = (Prediction<T>) EMPTY;
      return t;
   }

   public static <T> Prediction<T> of(T value) {
      return new Prediction<>(value);
   }

   public static <T> Prediction<T> ofNullable(T value) {
      return value == null ? empty() : of(value);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }

      if (!(obj instanceof Prediction)) {
         return false;
      }

      Prediction<?> other = (Prediction<?>) obj;
      // Two empty holders are equal because both values are null; consistent with this, hashCode
      // returns 0 for empty.
      return eq(value, other.value);
   }

   public Prediction<T> filter(CustomPredicate<? super T> filter) {
      Objects.requireNonNull(filter);
      if (!isPresent()) {
         return this;
      } else {
         // A passing predicate returns this same instance, and a failing one returns empty.
         return filter.test(value) ? this : empty();
      }
   }

   public <U> Prediction<U> flatMap(CustomFunction<? super T, Prediction<U>> mapper) {
      Objects.requireNonNull(mapper);
      if (!isPresent()) {
         return empty();
      } else {
         Prediction<U> r = mapper.apply(value);
         // A mapper that returns null makes this throw NullPointerException, so the mapper must
         // return empty() instead.
         return Objects.requireNonNull(r);
      }
   }

   /**
    * Calling get on an empty holder does not throw: it logs "No value present" and returns null,
    * so callers should check isPresent first.
    */
   public T get() {
      if (value == null) {
         ErrorLog.report("No value present");
         return null;
      }
      return value;
   }

   @Override
   public int hashCode() {
      return hash(value);
   }

   public void ifPresent(CustomConsumer<? super T> consumer) {
      if (value != null) {
         consumer.accept(value);
      }
   }

   public void ifPresentOrElse(CustomConsumer<? super T> consumer, Runnable runnable) {
      if (value != null) {
         consumer.accept(value);
      } else {
         runnable.run();
      }
   }

   public boolean isPresent() {
      return value != null;
   }

   public <U> Prediction<U> map(CustomFunction<? super T, ? extends U> mapper) {
      Objects.requireNonNull(mapper);
      if (!isPresent()) {
         return empty();
      } else {
         // The result is wrapped with ofNullable, so a mapper returning null yields empty; for
         // example, mapping "abc" to null gives empty rather than an error.
         return ofNullable(mapper.apply(value));
      }
   }

   public T orElse(T other) {
      return value != null ? value : other;
   }

   public T orElseGet(CustomSupplier<? extends T> supplier) {
      T obj = value;
      return obj != null ? obj : supplier.get();
   }

   /**
    * The supplier is called, and its exception thrown, only when no value is present.
    */
   public <TypeThrowable extends Throwable> T orElseThrow(
           CustomSupplier<? extends TypeThrowable> exceptionSupplier
   ) throws TypeThrowable {
      T obj = value;
      if (obj == null) {
         throw exceptionSupplier.get();
      } else {
         return obj;
      }
   }

   @Override
   public String toString() {
      if (value == null) {
         return "Prediction.empty";
      }
      return String.format(Locale.ENGLISH, "Prediction[%s]", value);
   }
}
