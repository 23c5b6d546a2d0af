/*
 * Input-panel states kept in MessageDetailActivity.keyboardType; NotSet is distinct from None.
 */
package com.melmetec.lemeng.message.ui;

// 键盘类型
enum KeyboardType {
    KeyboradTypeNotSet,
	KeyboradTypeNone,
	KeyboradTypeText,
	KeyboradTypeSmile,
	KeyboradTypeFunc,
}
