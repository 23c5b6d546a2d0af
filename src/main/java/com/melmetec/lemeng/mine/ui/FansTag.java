package com.melmetec.lemeng.mine.ui;

import com.melmetec.lemeng.model.Fans;

/**
 * 粉丝数据、列表位置对应类
 */
final class FansTag {

    /**
     * 粉丝头像、姓名等基本信息
     */
    Fans fans;

	/**
     * 粉丝项在列表中所处位置
     */
    int position;
}
