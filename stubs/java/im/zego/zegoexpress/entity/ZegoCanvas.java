/* Stand-in for the Zego Express SDK type of this name, which no registry here serves. */
package im.zego.zegoexpress.entity;

/** The view a stream is shown in. */
public class ZegoCanvas {
    public Object view;

    public ZegoCanvas(Object view) {
        this.view = view;
    }
}
