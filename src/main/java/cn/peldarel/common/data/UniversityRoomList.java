package cn.peldarel.common.data;

import java.io.Serializable;

/**
 * Has no fields, so an instance carries no data of its own.
 */
public class UniversityRoomList implements Serializable {
}
