/*
 * Fills the string extras of FilePaymentActivity from its launch Intent. Each of the eight fields
 * is read under its camelCase key when that key is present. Otherwise it is read under the key
 * StrUtil.camel2Underline gives for it. A null or empty result is replaced by "", so after inject
 * none of these fields is null.
 */
package net.duohuo.magappx.attachment.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class FilePaymentActivity$$Proxy implements IProxy<FilePaymentActivity> {


	@Override
	public void inject(Context context, FilePaymentActivity target) {
		// hasExtra checks only whether the key is present, so the fallback key lets callers that
		// pass underscore-style names still reach the field.
		if (!target.getIntent().hasExtra("id")) {
			target.id = target.getIntent().getStringExtra(StrUtil.camel2Underline("id"));
		} else {
			target.id = target.getIntent().getStringExtra("id");
		}

		// Normalising to "" keeps later string building in the activity from printing "null", e.g.
		// in the name shown as fileName + "." + fileType.
		if (target.id == null || target.id.length() == 0) {// 默认值
			target.id = "";
		}


		if (!target.getIntent().hasExtra("fileName")) {
			target.fileName = target.getIntent().getStringExtra(StrUtil.camel2Underline("fileName"));
		} else {
			target.fileName = target.getIntent().getStringExtra("fileName");
		}

		if (target.fileName == null || target.fileName.length() == 0) {// 默认值
			target.fileName = "";
		}


		if (!target.getIntent().hasExtra("fileSize")) {
			target.fileSize = target.getIntent().getStringExtra(StrUtil.camel2Underline("fileSize"));
		} else {
			target.fileSize = target.getIntent().getStringExtra("fileSize");
		}

		if (target.fileSize == null || target.fileSize.length() == 0) {// 默认值
			target.fileSize = "";
		}


		if (!target.getIntent().hasExtra("userId")) {
			target.userId = target.getIntent().getStringExtra(StrUtil.camel2Underline("userId"));
		} else {
			target.userId = target.getIntent().getStringExtra("userId");
		}

		if (target.userId == null || target.userId.length() == 0) {// 默认值
			target.userId = "";
		}


		if (!target.getIntent().hasExtra("fileType")) {
			target.fileType = target.getIntent().getStringExtra(StrUtil.camel2Underline("fileType"));
		} else {
			target.fileType = target.getIntent().getStringExtra("fileType");
		}

		if (target.fileType == null || target.fileType.length() == 0) {// 默认值
			target.fileType = "";
		}


		if (!target.getIntent().hasExtra("url")) {
			target.url = target.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
		} else {
			target.url = target.getIntent().getStringExtra("url");
		}

		if (target.url == null || target.url.length() == 0) {// 默认值
			target.url = "";
		}


		// price stays text here; the activity parses it with SafeJsonUtil when deciding whether
		// the file is free.
		if (!target.getIntent().hasExtra("price")) {
			target.price = target.getIntent().getStringExtra(StrUtil.camel2Underline("price"));
		} else {
			target.price = target.getIntent().getStringExtra("price");
		}

		if (target.price == null || target.price.length() == 0) {// 默认值
			target.price = "";
		}


		// hasPay is likewise kept as text and turned into a boolean by SafeJsonUtil in the
		// activity.
		if (!target.getIntent().hasExtra("hasPay")) {
			target.hasPay = target.getIntent().getStringExtra(StrUtil.camel2Underline("hasPay"));
		} else {
			target.hasPay = target.getIntent().getStringExtra("hasPay");
		}

		if (target.hasPay == null || target.hasPay.length() == 0) {// 默认值
			target.hasPay = "";
		}


	}

	/**
	 * No listeners are registered for this activity, so both event hooks are empty.
	 */
	@Override
	public void injectEvent(FilePaymentActivity target) {

	}

	@Override
	public void unInjectEvent(FilePaymentActivity target) {

	}

}
