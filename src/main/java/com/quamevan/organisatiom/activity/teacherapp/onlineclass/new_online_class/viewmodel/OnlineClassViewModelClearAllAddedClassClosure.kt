/*
 * Removes a given list of added classes through OnlineClassViewModel one by one, pausing 80 ms
 * after each, as a suspend lambda object run inside a coroutine.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.viewmodel

import com.quamevan.organisatiom.activity.teacherapp.onlineclass.new_online_class.model.AddedClassDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class OnlineClassViewModelClearAllAddedClassClosure(
    private val mutableList: List<AddedClassDto>,
    private val viewModel: OnlineClassViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list finishes at once with no delay.
        for (item in mutableList) {
            viewModel.removeAddedClass(item)
            // Short pause so the items disappear one after another
            delay(80)
        }
    }
}
