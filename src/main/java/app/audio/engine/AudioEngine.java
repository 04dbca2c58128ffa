/*
 * Holds one track's playback and export state and builds its encode options. openDecoder needs
 * track set with a path; it opens the decoder once and fills in the track's duration and read
 * range. getOptions copies the current fields into the single options instance, so every caller
 * shares the latest values.
 */
package app.audio.engine;

import waveform.AudioWaveformSource;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 音频管理中心。
 * 音频设置，音频导出设置等。
 * 带状态。
 */
public class AudioEngine {
	// 常数
	public final EncodeOptions options;
	//公开参数
	public AudioTrack2 track;
	public AudioWaveformSource decoder= null;
	public long startOffset;
	public boolean fadeIn=false;
	public boolean fadeOut=false;
	public float gain=1;//音量
	public long fadeLength=100000;

	//状态变量

	public DataInputStream dataStream;
	public FileInputStream stream;
	public boolean selected=false;

	public long trimEnd,trimStart;

	public boolean closed=false;
	public boolean boosted=false;
	//构造
	public AudioEngine(){
		options=new EncodeOptions();
	}

	//工具

	/**
	 * 从轨道中读取信息
	 */
	public void openDecoder(){
		// Runs only while no decoder exists; a failed open leaves it null, so a later call tries
		// again.
		if(decoder==null) {
			try {
				decoder=AudioWaveformSource.create(track.path, new AudioWaveformSource.Listener() {
				});
				if (decoder != null) {
					track.duration=decoder.length;
					//默认选择全部时长
					track.position = 0;//从第0帧开始读
					track.totalLength = track.duration;//时长是整个音频长度
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (AudioWaveformSource.DecodeException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 得到
	 */
	public EncodeOptions getOptions(){
		options.startOffset=startOffset;
		options.track=track;
		options.bufferSize=fadeLength;
		options.stereo=fadeIn;
		options.dither=fadeOut;
		return options;
	}
}
