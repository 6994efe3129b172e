/*
 * Holds 35 bracketed text tokens in a public, mutable static array, where each token's position is
 * its index.
 */
package com.garvira.talkeer.util.emoji;

public final class EmojiTable {

	public static String[] emojiNames = {"[微笑]","[撇嘴]","[色]","[发呆]","[得意]","[流泪]","[害羞]","[闭嘴]","[睡]","[大哭]","[尴尬]","[发怒]","[调皮]","[龇牙]","[惊讶]","[难过]","[酷]","[冷汗]","[抓狂]","[吐]","[偷笑]","[可爱]","[白眼]","[傲慢]","[饿]","[困]","[惊恐]","[流汗]","[憨笑]","[大兵]","[奋斗]","[咒骂]","[疑问]","[嘘]","[晕]"};
}
