/* Stand-in for the Zego Express SDK type of this name, which no registry here serves. */
package im.zego.zegoexpress.entity;

/** A user of a room, known by id and shown by name. */
public class ZegoUser {
    public String userID;
    public String userName;

    public ZegoUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}
