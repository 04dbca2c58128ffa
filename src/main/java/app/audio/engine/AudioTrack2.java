/*
 * Serializable track record with path, name, length and read position; clone and duplicate make
 * shallow copies that share the same strings.
 */
package app.audio.engine;

import java.io.Serializable;

/**
 * 音频轨道对象
 * 推荐复制用duplicate方法
 */
public class AudioTrack2 implements Serializable, Cloneable {
    //公开变量
    public String path;//轨道所有在编辑的路径
    public String name;//轨道名称
    public boolean selected=false;//是否被选中

    public boolean fromFile=false;//是否从实际文件流中读
    public boolean decoded=false;//是否已经解码
    public long duration=0;//时长
    public long position;//播放位置
    public long totalLength;//总大小信息

    //公共方法

    @Override
    public Object clone() throws CloneNotSupportedException {
        AudioTrack2 o = null;
        try {
            // Since the class implements Cloneable, Object.clone copies every field; the catch
            // leaves null only if that ever fails.
            o = (AudioTrack2) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
    /**
     * 浅复制，失败时返回null
     */
    public AudioTrack2 duplicate(){
        AudioTrack2 result=null;
        try {
            result=(AudioTrack2)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    //构造函数

    public AudioTrack2(String path, String basename, int duration, long readBytes, String name, long lastModified) {
        this.path = path;
        // The int length is widened to long; fromFile marks tracks built from a real file, while
        // the no-argument constructor leaves it false.
        this.duration = duration;
        this.name=name;
        this.fromFile=true;//通过filestream读数据
    }
    public AudioTrack2() {
        fromFile=false;
        decoded=false;
        duration=0;
    }

}
