/*
 * Cached user record, one row per userId in table_user, built from server JSON through the Gson
 * field names and passable as a Parcelable. vipExpire is stored as epoch millis through the
 * database converter. The registration helpers read only the two mask fields: an email mask marks
 * a registered user, while a device mask with no email marks device-only registration.
 */
package com.ixtalix.btgo.database.model

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Entity(tableName = "table_user")
@Parcelize
data class User(
    @PrimaryKey
    @SerializedName("userId")
    val userId: Long,

    /** 用户状态 */
    @SerializedName("status")
    val userStatus: Int,

    /** 用户名 */
    @SerializedName("username")
    val userName: String?,

    /** 用户头像 */
    @SerializedName("avatar")
    val userAvatar: String?,

    /** 免费次数 */
    @SerializedName("freeCount")
    val userFreeCount: Int,

    /** 邀请总数 */
    @SerializedName("promoteTotalCount")
    val userPromoteTotalCount: Int,

    /** 已兑换邀请数 */
    @SerializedName("promoteExchangedCount")
    val userPromoteExchangedCount: Int,

    /** 邀请码 */
    @SerializedName("promoteCode")
    val userPromoteCode: String,

    /** 会员到期时间 */
    @SerializedName("vipExpire")
    val userVipExpire: Date?,

    /** 创建时间 */
    @SerializedName("timestamp")
    val userCreateTime: Long,

    /** 邮箱 */
    @SerializedName("emailMask")
    val userEmailMask: String?,

    /** 设备 id */
    @SerializedName("deviceIdMask")
    val userDeviceIdMask: String?
) : Parcelable {
    /** 仅通过设备 id 注册 */
    @Ignore
    fun isOnlyDeviceRegister() = userDeviceIdMask.isNullOrEmpty().not()
            && userEmailMask.isNullOrEmpty()

    /**
     * An empty email mask counts as absent, the same as null.
     */
    @Ignore
    fun isEmailRegister() = userEmailMask.isNullOrEmpty().not()

    /**
     * A device-only user therefore counts as unregistered here.
     */
    @Ignore
    fun isRegister() = isEmailRegister()
}
