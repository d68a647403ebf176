package net.duohuo.magappx.video.videorecord;

import net.duohuo.core.annotation.SchemeName;

/**
 * 高级拍摄: shoots as VideoRecordActivity does (no beauty or filters here).
 */
@SchemeName("seniorShortVideo")
public class ShotVideoActivity extends VideoRecordActivity {
}
