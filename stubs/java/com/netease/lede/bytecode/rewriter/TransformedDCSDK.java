/*
 * Stand-in for the maker's byte-code rewriter marker: tags a method whose body the data-collection
 * SDK instrumented. It carries no behaviour.
 */
package com.netease.lede.bytecode.rewriter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface TransformedDCSDK {
}
