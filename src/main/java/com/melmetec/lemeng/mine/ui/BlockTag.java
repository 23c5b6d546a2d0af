/*
 * Plain holder that pairs a block id with its list row position.
 */
package com.melmetec.lemeng.mine.ui;

final class BlockTag {

    String blockId;

    int position;

}
