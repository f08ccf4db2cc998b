package com.example.susgallery

import kotlin.jvm.internal.Ref

class SetInvitedBy(
    private val invitedBy: Ref.ObjectRef<String>
) : (String) -> Unit {
    /**
     * Writes the given referral id into the invitedBy reference that sign-up reads.
     */
    override fun invoke(value: String) {
        invitedBy.element = value
    }
}
