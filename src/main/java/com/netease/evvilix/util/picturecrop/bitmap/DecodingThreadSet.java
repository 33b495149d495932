package com.netease.evvilix.util.picturecrop.bitmap;

/**
 * The set of threads that decode bitmaps for one crop screen, so that their decoding can be
 * cancelled together. The crop screen keeps one and decodes on its own threads, so nothing is
 * added to it.
 */
public class DecodingThreadSet {
}
