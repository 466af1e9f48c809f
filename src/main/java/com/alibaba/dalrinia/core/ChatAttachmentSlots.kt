package com.alibaba.dalrinia.core

// The core's remaining-attachments count is QwFfiKt's remainingSelectableAttachments(selectedCount,
// limit) (native chat_remaining_selectable_attachments); this file, which wrapped the same native
// under another name and argument, stays only while build/include.txt lists it.
