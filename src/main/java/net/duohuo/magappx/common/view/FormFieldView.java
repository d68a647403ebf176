package net.duohuo.magappx.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;

/**
 * 表单项: a field of a post's form whose picker answers through its activity (FormActivity). The show and
 * article composers have no form fields, so no field waits for an answer there.
 */
public class FormFieldView extends LinearLayout {

    public interface FormActivity {
        /** The field whose picker is open. */
        void setCurrentField(FormFieldView formFieldView);

        /** The picture field's uploader, for forms that hold one. */
        void setPicupload(PicUploadLayout picUpload);
    }

    public FormFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
