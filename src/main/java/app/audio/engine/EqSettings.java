package app.audio.engine;

import android.util.Log;

import com.telnevan.bravevel.JniTest;

/**
 * 均衡器设置
 */
public class EqSettings {
    //变量
    public int sampleRate=44100;//采样率
    public float tempo=1;//保存倍速
    public float balance=1;
    public float pitch=1;//变调
    public int presetIndex=0;

    public int roomIndex=0;
    public int reverbDryLevel=0;//dry
    public int reverbWetLevel=0;//wet
    public int reverbRoomSize=0;//room size
    public int reverbPreDelay=0;//predelay
    public int reverbDiffusion=0;//diffuse 扩散
    public int reverbDamping=0;//decay
    public float bassGain=0;//低频
    public float trebleGain=0;//高频
    public float volume=0;//整体增益

    public float lowCut=0;//Hz
    public float highCut=0;//Hz

	//10段，31Hz到16KHz
	public float[][] bandGains={
			{31,1,0},
			{63,1,0},
			{125,1,0},
			{250,1,0},
			{500,1,0},
			{1000,1,0},
			{2000,1,0},
			{4000,1,0},
			{8000,1,0},
			{16000,1,0}
	};

    public EqSettings(){
    }
    public short[] samples;
    public final Object lock=new Object();
    public JniTest engine;
    public String[] presetNames={"无", "超重低音", "完美人声", "现场还原", "流行",
            "摇滚", "民谣", "乡村", "古风", "舞曲",
            "爵士", "古典", "重金属", "蓝调", "慢歌",
            "电子", "AGC", "说唱", "低音", "低音&高音",
            "柔和", "柔和低音", "柔和高音", "自定义"
    };
    public String[] bandLabels={
            "31","63","125","250","500","1k","2k","4k","8k","16k"
    };
    /**
     * Row index matches presetNames, and each row needs 10 entries, one per band, since setPreset
     * copies exactly 10.
     */
    public final int[][] presetBands={
            {0,0,0,0,0,0,0,0,0,0},//默认
            {6,5,8,3,0,0,0,0,0,0},//超重低音
            {-1,-2,-3,0,1,3,2,1,0,0},//完美人声
            {6,5,7,0,-1,0,3,4,5,4},//现场还原
            {-2,-1,0,1,3,3,1,0,-1,0},//流行
            {3,2,2,1,0,-1,0,1,2,3},//摇滚
            {0,3,0,-1,1,4,5,3,1,2},//民谣
            {0,2,3,1,0,2,3,1,0,0},//乡村
            {4,2,2,-1,-2,4,5,1,1,3},//古风
            {4,5,6,0,1,2,4,3,2,0},//舞曲
            {4,4,-2,3,-2,-1,0,1,2,4},//爵士
            {5,4,3,2,-1,-1,0,2,4,5},//古典
            {-3,6,5,-2,-2,-1,3,4,2,5},//重金属
            {2,5,4,0,-2,-1,2,3,2,4},//蓝调
            {2,0,1,0,-1,0,0,0,-1,1},//慢歌
            {5,6,5,0,-1,2,0,1,4,3},//电子
            {4,7,3,-1,-1,3,6,1,2,4},//AGC
            {6,5,4,0,-2,1,3,0,3,4},//说唱
            {6,5,6,2,0,0,0,0,0,0},//低音
            {6,5,6,2,0,0,1,3,4,0},//低音&高音
            {1,1,0,0,0,0,-1,-3,-4,0},//柔和
            {4,3,2,1,0,0,0,-3,-4,-3},//柔和低音
            {-4,-3,0,0,0,0,-1,-2,4,3},//柔和高音
            {0,0,0,0,0,0,0,0,0,0},//自定义
    };
    public String[] roomNames={
            "Default",                  // 0 - 无

            "A Cold House",             // 1 - 冰冻的房屋
            "Back of the Class",        // 2 - 教室后排
            "Backstage Area",           // 3 - 后台区
            "Bitter Hallway",           // 4 - 苦的过道
            "Corner Verbation",         // 5 - 角落口述
            "Distant Source",           // 6 - 远源
            "Interred",                 // 7 - 埋葬
            "Judg's Chamber",           // 8 - 法官办公室
            "Memory Space",             // 9 - 存储空间
           "Public Access Television", // 10 - 公共访问电视
           "Smokey Bar",               // 11 - 熏酒吧
           "Standing Room Only",       // 12 - 仅限站立空间
           "Under The Bridge",         // 13 - 在桥下
           "Unreal Chamber"            // 14 - 不真实的室
    };
    /**
     * Row index matches roomNames; column order differs from the field order, see setRoom.
     */
    public final int[][] roomParams={//dryLevel,roomSize,wetLevel,diffusion,preDelay,damping
            {100,100,73,0,33,-2},//default
            {87,52,25,9,12,-2},//a cold house
            {78,28,88,7,56,-1},//back of the class
            {58,48,34,10,77,5},//backstage area
            {51,33,91,10,57,4},//bitter hallway
            {100,100,99,0,100,-3},//corner verbation
            {76,81,82,6,32,2},//distant source
            {76,87,15,33,83,-5},//interred
            {100,31,10,28,87,-10},//judg's chamber
            {89,52,69,0,68,0},//memory space
            {76,87,79,6,83,-5},//public access television
            {100,100,99,72,95,-4},//smokey bar
            {100,21,99,100,100,-4},//standing room only
            {47,10,100,14,79,-5},//under the bridge
            {100,10,73,14,0,-4},//unreal chamber
    };

    /**
     * 与内部参数保持同步。
     */
    public void update(){
		// Setters keep their new value without an engine; the native call happens only when one is
		// attached. Also pushes tempo, pitch and rate, so restored settings reach the engine.
		synchronized (lock) {
		if(engine!=null) {
			engine.setTempo(tempo, engine.nativeHandle);
			engine.setPitch(pitch, engine.nativeHandle);
			engine.setRate(balance, engine.nativeHandle);
			JniTest.initSoxAudioG(88200, 44100.0, 2,
					// 均衡器
					presetIndex, bandGains,
					// 混响
					roomIndex,
					reverbDryLevel,reverbWetLevel,
					reverbRoomSize,reverbPreDelay,
					reverbDiffusion,reverbDamping,
					// 音量
					volume,bassGain,trebleGain,
					highCut,lowCut);
		}
		}
    }
	// 工具

	/**
	 * 得到预设的个数。
	 */
	public int getPresetCount(){
		// The last name is left out, so 24 names give a count of 23.
		return presetNames.length-1;
	}

	/**
	 * 获取当前预设的参数
	 */
	public int[] getPresetBands() {
		// Returns the stored row itself, not a copy.
		return presetBands[presetIndex];
	}
	/**
	 * Each setter returns early on an equal value, so no native update runs.
	 */
	public void setVolume(float volume) {
		if(this.volume==volume){return;}
		this.volume= volume;
		update();
	}

	public void setLowCut(float lowCut) {
		if(this.lowCut==lowCut){return;}
		this.lowCut=lowCut;
		update();
	}
	
	public void setHighCut(float highCut) {
		if(this.highCut==highCut){return;}
		this.highCut=highCut;
		update();
	}
	
	public void setPreset(int position) {
		// The same index returns early without rewriting bandGains; an index outside presetBands
		// throws.
		if(this.presetIndex==position){return;}
		this.presetIndex= position;
		int[] bs=presetBands[presetIndex];
		//更新每个波段的值
		for(int i=0;i<10;i++) {
			// Column 2 of each bandGains row takes the preset gain; columns 0 and 1 are left
			// alone. Example: preset 1 sets the 31 Hz gain to 6.
			bandGains[i][2]=bs[i];
		}
		update();
	}

	//混响

	public void setRoom(int index) {
		if(roomIndex==index){return;}
		roomIndex=index;
		Log.d("NativeEncode", "setbUseRev: " + roomNames[roomIndex]);
		// An index outside roomParams throws. Example: room 1 gives dry 87, room size 52, wet 25,
		// diffusion 9, pre-delay 12, damping -2.
		int[] params = roomParams[roomIndex];
			reverbDryLevel = params[0];
			reverbRoomSize = params[1];
			reverbWetLevel = params[2];
			reverbDiffusion = params[3];
			reverbPreDelay = params[4];
			reverbDamping = params[5];
		update();
	}
}
