/*
 * Property delegates that keep values in an IMMKVOwner's MMKV store, using each property's name as
 * the key. Every typed helper wraps a decode lambda and an encode lambda in MMKVProperty, so each
 * read goes to storage and each assignment is written at once. Lists and other objects are stored
 * as Gson JSON strings.
 */
package com.braradex.core.common.mmkv

import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in the owner's MMKV store under the property's name. */
private class MMKVProperty<T>(
    private val decode: MMKV.(String) -> T,
    private val encode: MMKV.(String, T) -> Unit,
) : ReadWriteProperty<IMMKVOwner, T> {
    /**
     * The key is property.name, so after a property is renamed its old stored value is no longer
     * read and the default comes back.
     */
    override fun getValue(thisRef: IMMKVOwner, property: KProperty<*>): T = thisRef.kv.decode(property.name)
    override fun setValue(thisRef: IMMKVOwner, property: KProperty<*>, value: T) =
        thisRef.kv.encode(property.name, value)
}

private typealias MMKV = com.tencent.mmkv.MMKV

/**
 * decodeString returns the given default for an absent key, and the elvis operator also turns a
 * null result into the default.
 */
fun IMMKVOwner.mmkvString(default: String = ""): ReadWriteProperty<IMMKVOwner, String> =
    MMKVProperty({ decodeString(it, default) ?: default }, { k, v -> encode(k, v) })

fun IMMKVOwner.mmkvInt(default: Int = 0): ReadWriteProperty<IMMKVOwner, Int> =
    MMKVProperty({ decodeInt(it, default) }, { k, v -> encode(k, v) })

fun IMMKVOwner.mmkvLong(default: Long = 0L): ReadWriteProperty<IMMKVOwner, Long> =
    MMKVProperty({ decodeLong(it, default) }, { k, v -> encode(k, v) })

fun IMMKVOwner.mmkvBool(default: Boolean = false): ReadWriteProperty<IMMKVOwner, Boolean> =
    MMKVProperty({ decodeBool(it, default) }, { k, v -> encode(k, v) })

inline fun <reified T : Parcelable> IMMKVOwner.mmkvParcelable(default: T): ReadWriteProperty<IMMKVOwner, T> =
    parcelableProperty(T::class.java, default)

fun <T : Parcelable> parcelableProperty(type: Class<T>, default: T): ReadWriteProperty<IMMKVOwner, T> =
    MMKVProperty({ decodeParcelable(it, type, default) ?: default }, { k, v -> encode(k, v) })

/** A value kept as JSON; a stored value that no longer parses reads as the default. */
inline fun <reified T> IMMKVOwner.mmkvJsonObject(default: T): ReadWriteProperty<IMMKVOwner, T> =
    jsonProperty(object : TypeToken<T>() {}.type, default)

/**
 * An absent key, decoded as null, or a parse that yields null also reads as the default; writes
 * store GsonUtils.toJson of the value.
 */
fun <T> jsonProperty(type: java.lang.reflect.Type, default: T): ReadWriteProperty<IMMKVOwner, T> =
    MMKVProperty({ key ->
        decodeString(key, null)?.let { runCatching { GsonUtils.fromJson<T>(it, type) }.getOrNull() } ?: default
    }, { k, v -> encode(k, GsonUtils.toJson(v)) })

/**
 * Stored as a JSON array; for example, listOf("a", "b") is kept as ["a","b"].
 */
fun IMMKVOwner.mmkvList(default: List<String> = emptyList()): ReadWriteProperty<IMMKVOwner, List<String>> =
    jsonProperty(object : TypeToken<List<String>>() {}.type, default)
