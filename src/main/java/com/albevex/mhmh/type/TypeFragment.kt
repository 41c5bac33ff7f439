/*
 * Screen listing sixteen hard-coded quotes in a vertical RecyclerView. initView builds the adapter
 * around the fragment's own list, attaches it, then loads the items. submitList copies them into
 * that list.
 */
package com.albevex.mhmh.type

import androidx.recyclerview.widget.LinearLayoutManager

import com.albevex.mhmh.R
import com.albevex.mhmh.base.EngineFragment
import com.albevex.mhmh.databinding.FragmentTypeBinding

class TypeFragment : EngineFragment<FragmentTypeBinding>(R.layout.fragment_type) {
    /**
     * Assigned in initView, so loadDialogueData must run after that assignment or the lateinit
     * access throws.
     */
    private lateinit var dialogueAdapter: DialogueAdapter
    /**
     * Shared by reference with the adapter, whose submitList clears and refills it.
     */
    private val dialogueItems = mutableListOf<DialogueItem>()

    override fun initView() {
        // 初始化适配器
        dialogueAdapter = DialogueAdapter(dialogueItems)

        // 初始化RecyclerView
        binding.rvDialogueList.apply {
            // A LinearLayoutManager built from a context alone lays rows out vertically.
            layoutManager = LinearLayoutManager(context)
            adapter = dialogueAdapter
        }

        // 加载数据
        loadDialogueData()
    }

    private fun loadDialogueData() {
        val dialogueList = listOf(
            DialogueItem("我要成为海贼王!", "海贼王", "蒙奇·D·路飞"),
            DialogueItem("只要有树叶飞舞的地方,火就会燃烧。", "火影忍者", "猿飞日斩"),
            DialogueItem("人不是为了活着而活着。", "死神", "黑崎一护"),
            DialogueItem("胜者即是正义!", "死亡笔记", "夜神月"),
            DialogueItem("相信奇迹的人本身就和奇迹一样了不起。", "钢之炼金术师", "爱德华·艾尔利克"),
            DialogueItem("我们都在阴沟里,但仍有人仰望星空。", "东京喰种", "金木研"),
            DialogueItem("人的价值不在于生命的长短,而在于生命的意义。", "进击的巨人", "艾伦·耶格尔"),
            DialogueItem("我允许你舔我的鞋!", "JOJO的奇妙冒险", "迪奥·布兰多"),
            DialogueItem("即使如此,我也要继续前进。", "鬼灭之刃", "灶门炭治郎"),
            DialogueItem("梦想这东西,不因时间而褪色。", "龙珠", "孙悟空"),
            DialogueItem("友情就是超乎常理的奇迹。", "游戏王", "武藤游戏"),
            DialogueItem("如果我是正确的,那你们就都是错的。", "全职猎人", "奇犽·揍敌客"),
            DialogueItem("正义是什么?是规则?是常识?还是道德?", "罪恶王冠", "樱满集"),
            DialogueItem("人类最大的不幸,就是没有人畏惧他们。", "进击的巨人", "利威尔·阿克曼"),
            DialogueItem("人与人之间的联系,比任何魔法都要强大。", "妖精的尾巴", "纳兹·多拉格尼尔"),
            DialogueItem("世界是残酷的，但又美好得让人无法舍弃。", "约定的梦幻岛", "雷·格兰希尔")
        )
        // None of these sources carry 《》, so bind adds them to every row.
        dialogueAdapter.submitList(dialogueList)
    }

    /**
     * Left empty; all loading happens in initView.
     */
    override fun initData() {

    }
}
