/*
 * Records values the game hands over, such as role, server and account details, so the channel SDK
 * can read them later. Each setter overwrites a single field in the shared roleInfo() or
 * accountInfo() objects without validation, and preStatus goes to the proxy pool instead. Nothing
 * is cleared here, so values persist until set again.
 */
package com.dratetor.router.component

/**
 * 保存游戏提供给渠道sdk的信息
 */
class SetInformationComponent : ExtendServiceComponent() {

    fun roleVIP(roleVIP: String) {
        roleInfo().vip = roleVIP
    }

    fun roleID(roleID: String) {
        roleInfo().id = roleID
    }

    fun roleName(roleName: String) {
        roleInfo().name = roleName
    }

    fun serverID(serverID: String) {
        roleInfo().serverId = serverID
    }

    fun roleLevel(roleLevel: String) {
        roleInfo().level = roleLevel
    }

    fun serverName(serverName: String) {
        roleInfo().serverName = serverName
    }

    fun roleBalance(roleBalance: String) {
        roleInfo().balance = roleBalance
    }

    fun roleParty(party: String) {
        roleInfo().party = party
    }

    fun rolePartyId(partyId: String) {
        roleInfo().partyId = partyId
    }

    fun roleProfession(profession: String) {
        roleInfo().profession = profession
    }

    /**
     * The auth value is stored in rzType.
     */
    fun roleRealNameAuth(auth: String) {
        roleInfo().rzType = auth
    }

    fun roleCreateTime(createTime: String) {
        roleInfo().createTime = createTime
    }

    fun roleLevelChangeTime(changeTime: String) {
        roleInfo().levelChangeTime = changeTime
    }

    fun preStatus(preStatus: String) {
        proxyPool().setPreStatus(preStatus)
    }

    /**
     * Writes the same value to both passport and uid, so uid always mirrors the last passport set
     * here.
     */
    fun passport(passport: String) {
        accountInfo().passport = passport
        accountInfo().uid = passport
    }

    fun notifyUrl(notifyUrl: String) {
        accountInfo().notifyUrl = notifyUrl
    }
}
