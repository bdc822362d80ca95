package com.valmevia.bravifen.concept2.data

import com.bravifen.core.model.WorkoutEffort
import com.bravifen.core.model.WorkoutEvent
import com.bravifen.core.model.WorkoutExecution
import com.bravifen.core.model.WorkoutPlan
import com.bravifen.core.model.WorkoutSample

/**
 * 一次训练执行的计划、执行记录、分段、事件和采样数据的集合。
 *
 * @param plan 关联的计划对象（可能为空）
 * @param execution 执行记录
 * @param efforts 分段数据列表
 * @param events 事件列表
 * @param samples 采样数据列表
 * @param concept2LogbookResultId Concept2 Logbook 结果 ID（可能为空）
 */
data class WorkoutExecutionBundle(
    val plan: WorkoutPlan?,
    val execution: WorkoutExecution,
    val efforts: List<WorkoutEffort>,
    val events: List<WorkoutEvent>,
    val samples: List<WorkoutSample>,
    val concept2LogbookResultId: String? = null
)
