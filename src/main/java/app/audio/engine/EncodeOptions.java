/*
 * Plain serializable holder that AudioEngine.getOptions fills with offset, track and flags.
 */
package app.audio.engine;

import java.io.Serializable;

/**
 * 编码选项设置
 */
public class EncodeOptions implements Serializable {
	//公开参数
	public long startOffset;
	public boolean stereo=false;
	public boolean dither=false;
	public long bufferSize;
	public AudioTrack2 track;
}
