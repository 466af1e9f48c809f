/*
 * read, allocationSize and write each branch on the variant. All three must keep the same tag
 * numbers and string order, or a buffer will decode into the wrong variant.
 */
package com.alibaba.dalrinia.core

import java.nio.ByteBuffer

/**
 * An AccountType as an enum with data: its variant (4 bytes, Enterprise 1, Personal 2), then the
 * variant's fields in declaration order.
 */
object FfiConverterTypeAccountType : FfiConverterRustBuffer<AccountType> {
    /**
     * Any tag other than 1 or 2, such as 0 or 3, throws instead of picking a variant.
     */
    override fun read(buf: ByteBuffer): AccountType =
        when (buf.getInt()) {
            1 -> AccountType.Enterprise(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf))
            2 -> AccountType.Personal(FfiConverterString.INSTANCE.read(buf))
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * Enterprise costs 4 + display name size + organization id size, and Personal costs 4 +
     * display name size. Any other subtype throws here, as it does in write.
     */
    override fun allocationSize(value: AccountType): Long =
        when (value) {
            is AccountType.Enterprise -> 4L + FfiConverterString.INSTANCE.computeSize(value.displayName) +
                FfiConverterString.INSTANCE.computeSize(value.organizationId)
            is AccountType.Personal -> 4L + FfiConverterString.INSTANCE.computeSize(value.displayName)
            else -> throw IllegalArgumentException("unknown AccountType $value")
        }

    override fun write(value: AccountType, buf: ByteBuffer) {
        when (value) {
            is AccountType.Enterprise -> {
                buf.putInt(1)
                FfiConverterString.INSTANCE.write(value.displayName, buf)
                FfiConverterString.INSTANCE.write(value.organizationId, buf)
            }
            is AccountType.Personal -> {
                buf.putInt(2)
                FfiConverterString.INSTANCE.write(value.displayName, buf)
            }
            else -> throw IllegalArgumentException("unknown AccountType $value")
        }
    }
}
