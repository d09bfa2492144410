/* Stand-in for the Zego Express SDK type of this name, which no registry here serves. */
package im.zego.zegoexpress.constants;

public enum ZegoRemoteDeviceState {
}
