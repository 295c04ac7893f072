/*
 * Part of the cloud stand-in (see CloudServer): the account's devices.
 */
package com.zenmedex.cloudstub;

class DeviceApi {

    static void register(CloudServer server) {
    }
}
