package com.alibaba.dalrinia.core

/** Keeps the chat token the core refreshed, per network environment (called by the core through the ChatRefreshedTokenStore vtable). */
interface ChatRefreshedTokenStore {
    fun save(environment: NetworkEnvironment, token: String)
}
