package app.audio.engine;

import java.io.Serializable;

/**
 * 均衡等变量
 * 可存档
 */
public class EqSettingsSnapshot implements Serializable {
    //变量
    public int sampleRate=44100;//采样率
    public float tempo=1;
    public float gain=1;
    public float pitch=1;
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

    public EqSettingsSnapshot(){
    }
    //复制参数

    public void copyFrom(EqSettings so) {
        // A null source leaves every field unchanged.
        if(so==null)return;
        presetIndex = 	so.presetIndex;

        sampleRate=so.sampleRate;

        tempo=so.tempo;//保存倍速

        // The snapshot's gain holds the source's balance.
        gain=so.balance;//用gain
        pitch=so.pitch;//变调

        roomIndex=so.roomIndex;
        reverbDryLevel=so.reverbDryLevel;//dry
        reverbWetLevel=so.reverbWetLevel;//wet
        bassGain=so.bassGain;//低频
        reverbRoomSize=so.reverbRoomSize;//room size
        reverbPreDelay=so.reverbPreDelay;//predelay
        reverbDiffusion=so.reverbDiffusion;//diffuse 扩散
        reverbDamping=so.reverbDamping;//decay
        trebleGain=so.trebleGain;//高频
        volume= so.volume;//整体增益

        lowCut=	so.lowCut;
        highCut=so.highCut;
        // Copied row by row, so later setPreset calls on the source leave this snapshot alone.
        bandGains=new float[so.bandGains.length][];
        for(int i=0;i<bandGains.length;i++)bandGains[i]=so.bandGains[i].clone();
    }
}
